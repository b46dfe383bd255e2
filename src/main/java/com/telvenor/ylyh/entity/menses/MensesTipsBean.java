/*
 * Serializable wrapper around a list of MensesTips; the setter stores the given list reference
 * rather than a copy.
 */
package com.telvenor.ylyh.entity.menses;

import java.io.Serializable;
import java.util.List;

public class MensesTipsBean implements Serializable {
        private static final long serialVersionUID = 2940240564151036508L;
        private List<MensesTips> mensesTips;

    public List<MensesTips> getMensesTips() {
        return mensesTips;
    }

    public void setMensesTips(List<MensesTips> mensesTips) {
        this.mensesTips = mensesTips;
    }
}
