package com.telvonix.sdk.facade;

/**
 * Base of every channel facade.
 */
public interface IFacade {
    /**
     * @param methodName one of the METHOD_NAME constants of the calling module
     * @return true when this facade implements that method; modules call nothing else otherwise
     */
    boolean isSupportMethod(String methodName);
}
