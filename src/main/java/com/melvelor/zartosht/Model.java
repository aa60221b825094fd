/*
 * Plain holder for one word row: its id, the word, a synonym, a meaning, a coding text and a fav
 * flag. Every field has a setter, but fav has no getter, so code holding a Model cannot read the
 * flag from it.
 */
package com.melvelor.zartosht;

/**
 * One row of the "sentences" table as Db fills it and the lists read it.
 */
public class Model {
    private int id;
    private String word, synonym, meaning, coding;
    /**
     * The tests read favourite state through Db.check_fav, not through this field.
     */
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getSynonym() {
        return synonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getCoding() {
        return coding;
    }

    public void setCoding(String coding) {
        this.coding = coding;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
