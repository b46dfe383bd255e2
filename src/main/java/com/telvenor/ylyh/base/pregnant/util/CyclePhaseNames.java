/*
 * Maps a cycle phase index to its localized name from string resources; phases 0 and 4 share the
 * same resource, and any other value returns an empty string.
 */
package com.telvenor.ylyh.base.pregnant.util;

import android.content.Context;

import com.telvenor.ylyh.base.R;

public class CyclePhaseNames {

  public static String getPhaseName(Context context, int phase) {
    String phraseName = "";
    switch (phase) {
      case 0:
        phraseName = context.getString(R.string.xingjingqi);
        break;
      case 1:
        phraseName = context.getString(R.string.jinghouqi);
        break;
      case 2:
        phraseName = context.getString(R.string.pailuanqi);
        break;
      case 3:
        phraseName = context.getString(R.string.jingqianqi);
        break;
      case 4:
        phraseName = context.getString(R.string.xingjingqi);
        break;
      default:
        break;
    }

    return phraseName;
  }
}
