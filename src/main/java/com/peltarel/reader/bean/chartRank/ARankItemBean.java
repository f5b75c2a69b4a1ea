package com.peltarel.reader.bean.chartRank;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of a category ranking (GET /category2/{id}); books are card maps.
 */
public class ARankItemBean implements Serializable {
    private static final long serialVersionUID = -4895088077446083948L;

    private List<Map<String, Object>> books;

    public List<Map<String, Object>> getBooks() {
        return books;
    }

    public void setBooks(List<Map<String, Object>> books) {
        this.books = books;
    }
}
