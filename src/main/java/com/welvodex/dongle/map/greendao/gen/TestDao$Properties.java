package com.welvodex.dongle.map.greendao.gen;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity RouteSegment.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class TestDao$Properties {
    /**
     * Ordinals 0 and 1 must match the column offsets used in readEntity.
     */
    public final static Property id = new Property(0, int.class, "id", true, "ID");
    public final static Property name = new Property(1, String.class, "name", false, "NAME");
}
