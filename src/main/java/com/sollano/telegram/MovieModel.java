package com.sollano.telegram;

/**
 * One movie of the database's "Movies" node: its name and the link that a row opens.
 */
public class MovieModel {
    private String name;
    private String link;

    public MovieModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
