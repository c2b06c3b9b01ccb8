/*
 * Holds project-wide values pushed in by sync calls: the game id, and a list of product ids that
 * grows with each call.
 */
package com.dallania.sdkbridge.config;

import java.util.ArrayList;

public class ProjectConfig {

    private static ArrayList<String> unrepeatProduct = new ArrayList<>();

    public static String game_id = "";

    static void SyncGameId(String id) {
        game_id = id;
    }

    static void SyncUnrepeatProduct(String productId) {
        unrepeatProduct.add(productId);
    }
}
