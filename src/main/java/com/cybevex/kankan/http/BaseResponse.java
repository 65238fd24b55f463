package com.cybevex.kankan.http;

/** The backend's envelope: a code (200 for success), a message and the data. */
public class BaseResponse<T> {
    int code;
    String msg;
    T data;
}
