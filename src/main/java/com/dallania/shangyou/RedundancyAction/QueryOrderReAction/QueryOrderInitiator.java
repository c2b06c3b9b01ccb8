/*
 * Picks whether an order query's result follows the check path or the restore path.
 */
package com.dallania.shangyou.RedundancyAction.QueryOrderReAction;

public enum  QueryOrderInitiator {
    Restore,Check
}
