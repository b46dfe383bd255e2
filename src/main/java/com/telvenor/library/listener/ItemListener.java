package com.telvenor.library.listener;

import com.telvenor.library.iinterface.ViewHolderListener;

/**
 * The listener a list row hands its clicks to; rows test for the callback interfaces they call.
 */
public interface ItemListener extends ViewHolderListener {
}
