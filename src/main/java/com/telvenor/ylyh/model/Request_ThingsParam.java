/*
 * Serializable parameter holder carrying an _id and a type, both strings.
 */
package com.telvenor.ylyh.model;

import java.io.Serializable;

public class Request_ThingsParam  implements Serializable{
    private static final long serialVersionUID = 7064694686575019609L;
    public String _id;
    public String type;
}
