/*
 * Server reply bundling four lists, things, things_repeat, things_logbook and custom_tasks, with
 * ResultContent's common fields; each list holds datamodel objects directly rather than separate
 * reply types.
 */
package com.telvenor.ylyh.model;

import com.telvenor.ylyh.datamodel.CustomTask;
import com.telvenor.ylyh.datamodel.Things;
import com.telvenor.ylyh.datamodel.ThingsLogBook;
import com.telvenor.ylyh.datamodel.ThingsRepeat;

import java.io.Serializable;
import java.util.List;

/**
 * things列表实体类
 * 
 */
public class ThingsRoot extends ResultContent implements Serializable {
    private static final long serialVersionUID = -7104996714198105889L;

    public List<Things> things;
    public List<ThingsRepeat> things_repeat;
    public List<ThingsLogBook> things_logbook;
    public List<CustomTask> custom_tasks;
}
