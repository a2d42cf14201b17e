/*
 * Four static request addresses that InitializeResources sets and the dialogue screens read.
 */
package com.dalletor.adp.bollydialogue;

class DialogueLinks {

    static String link1 = "";
    static String link2 = "";
    static String link3 = "";
    static String link4 = "";
}
