/*
 * Wraps one page of joke comments. The outer bean carries data, and its nested CommentJokeList
 * holds the page number, size, totals, filter and sort strings, and the CommentJokeBean list.
 * Nothing here has a setter, so values arrive from outside only by reflection or deserialization.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

public class CommentJokeListBean extends BaseBean implements Serializable
{
    private CommentJokeList data;

    public CommentJokeList getData()
    {
        return data;
    }

    /**
     * Inner class, so it is tied to an enclosing CommentJokeListBean; the paging values stay
     * strings and must be parsed before any arithmetic.
     */
    public class CommentJokeList implements Serializable
    {
        private String pageNumber;
        private String pageSize;
        private String totalCount;
        private String pageCount;
        private String property;
        private String keyword;
        private String orderBy;
        private String orderType;
        private List<CommentJokeBean> list;

        public String getPageNumber()
        {
            return pageNumber;
        }

        public String getPageSize()
        {
            return pageSize;
        }

        public String getTotalCount()
        {
            return totalCount;
        }

        public String getPageCount()
        {
            return pageCount;
        }

        public String getProperty()
        {
            return property;
        }

        public String getKeyword()
        {
            return keyword;
        }

        public String getOrderBy()
        {
            return orderBy;
        }

        public String getOrderType()
        {
            return orderType;
        }

        public List<CommentJokeBean> getList()
        {
            return list;
        }
    }
}
