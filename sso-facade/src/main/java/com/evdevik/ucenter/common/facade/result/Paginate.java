/*
 * A page of results of any element type: records holds the page's items, and size, current and
 * total are plain ints that default to 0 and are never checked against each other or against
 * records.
 */
package com.evdevik.ucenter.common.facade.result;

import java.util.List;

public class Paginate<T> {

    private int size;

    private int current;

    private int total;

    private List<T> records;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
