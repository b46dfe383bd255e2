/*
 * A Serializable User plus four extra int fields; UserLoad uses it for its partner field.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.User;

import java.io.Serializable;

public class RelationUser extends User implements Serializable{
    private static final long serialVersionUID = 697398982243518141L;
    public int shortest;
    public int longest;
    public int shortPeriodDays;
    public int longPeriodDays;
}
