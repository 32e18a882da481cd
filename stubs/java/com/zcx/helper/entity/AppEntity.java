// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.entity;

/** A row of an SQLiteTable: its public instance fields are the table's columns. */
public class AppEntity {
}
