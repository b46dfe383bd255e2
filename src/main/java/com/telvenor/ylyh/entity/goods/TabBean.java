package com.telvenor.ylyh.entity.goods;

import java.io.Serializable;

/**
 * A tab of the goods detail anchor bar: its name, the section position it scrolls to and the id
 * of the button that shows it.
 */
public class TabBean implements Serializable {
    private static final long serialVersionUID = -2216035532617963014L;
    private String name;
    private int position;
    private int id;

    public static TabBean getTabBean(String name, int position) {
        TabBean tabBean = new TabBean();
        tabBean.name = name;
        tabBean.position = position;
        return tabBean;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
