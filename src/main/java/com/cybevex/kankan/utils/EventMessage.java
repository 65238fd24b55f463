/*
 * Event payload carrying a string tag plus, depending on the constructor, one object, an object
 * with a list position, or a list. Fields a constructor does not set stay null or 0.
 */
package com.cybevex.kankan.utils;

import java.util.List;

public class EventMessage<T> {
    private String tag;
    private T obj;
    private int position;
    private List<T> list;

    public EventMessage(String tag) { this.tag = tag; }
    public EventMessage(String tag, T obj) { this.tag = tag; this.obj = obj; }
    public EventMessage(String tag, int position, T obj) { this(tag, obj); this.position = position; }
    public EventMessage(String tag, List<T> list) { this.tag = tag; this.list = list; }

    public String getTag() { return tag; }
    public T getObj() { return obj; }
    public int getPosition() { return position; }
    public List<T> getList() { return list; }
}
