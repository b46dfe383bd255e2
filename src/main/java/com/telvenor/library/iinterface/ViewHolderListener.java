/*
 * Declares an empty marker interface; implementers need provide no methods.
 */
package com.telvenor.library.iinterface;

public interface ViewHolderListener {

}
