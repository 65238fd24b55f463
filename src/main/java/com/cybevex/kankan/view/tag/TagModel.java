package com.cybevex.kankan.view.tag;

/**
 * A tag on a photo: text, server tag id, side and position.
 */
public class TagModel implements java.io.Serializable {
    public String text;
    public int id;
    public boolean direction;
    public float x, y;
}
