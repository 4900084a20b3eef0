/*
 * Empty abstract base type that TrackMigration extends; it declares no fields or methods.
 */
package com.welvodex.dongle.map.greendao.gen;

public abstract class Migration {
}
