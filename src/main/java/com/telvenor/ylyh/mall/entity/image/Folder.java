/*
 * Serializable image-folder record holding a name, path, cover image and image list, where two
 * folders count as equal when their paths match.
 */
package com.telvenor.ylyh.mall.entity.image;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Folder implements Serializable {
    private static final long serialVersionUID = -5715726839150055581L;
    public String name;//当前文件夹的名字
    public String path;//当前文件夹的路径
    public Image cover;//封面
    public List<Image> images;//当前文件保存的图片

    @Override
    public boolean equals(Object o) {
        // Paths are compared with TextUtils.equals, so two null paths also match; an argument that
        // is not a Folder throws ClassCastException, which is logged before the code falls back to
        // identity comparison.
        try {
            Folder other = (Folder) o;
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
