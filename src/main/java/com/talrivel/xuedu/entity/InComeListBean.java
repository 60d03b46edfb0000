/*
 * Page wrapper that reuses InComeListEntity.EntityBean as its item type and adds a total page
 * count.
 */
package com.talrivel.xuedu.entity;

import java.util.List;

/**
 * 收益明细的一页
 */
public class InComeListBean {

    private List<InComeListEntity.EntityBean> list;
    private int totalPageSize;

    public List<InComeListEntity.EntityBean> getList() {
        return list;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }
}
