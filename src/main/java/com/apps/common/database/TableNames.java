package com.apps.common.database;

/**
 * Names of the local tables that TableDao creates. The publish drafts table is named by its
 * literal "publish_info_table" at its callers.
 */
public class TableNames {

    /** One row per schedule entry (ScheduleVO). */
    public static final String SCHEDULE_TABLE = "schedule_table";

    /** One row per bank card entered for a withdrawal (BankBean). */
    public static final String BANKCARD_TABLE = "bankcard_table";
}
