package com.d2c.d2c_alfa_sdk.bean;

/**
 * One page of a paged answer: data holds the page, totalPage the number of pages.
 */
public class PageBean<T> {

    private T data;
    private int totalPage;

    public T getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
