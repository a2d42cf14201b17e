/*
 * Plain holder for seven link strings and a yearsCount string, all public fields. @Keep stops code
 * shrinking from removing or renaming it, and the empty constructor allows creating one before
 * filling its fields.
 */
package com.dalletor.adp.bollydialogue.helper;

import android.support.annotation.Keep;

@Keep
public class Film {

    public String link1;
    public String link2;
    public String link3;
    public String link4;
    public String link5;
    public String link6;
    public String link7;
    public String yearsCount;
    public Film() {}

    public Film(String link1, String link2, String link3, String link4, String link5, String link6, String link7, String yearsCount) {
        this.link1 = link1;
        this.link2 = link2;
        this.link3 = link3;
        this.link4 = link4;
        this.link5 = link5;
        this.link6 = link6;
        this.link7 = link7;
        this.yearsCount = yearsCount;
    }
}
