/*
 * Intent and Bundle keys and request codes shared by the skill publishing steps. The skill bean
 * travels inside a Bundle stored under EXTRA_SKILL_BUNDLE, with the bean under EXTRA_SKILL_BEAN
 * and the edit flag under EXTRA_EDIT_SKILL. Each step's start method and result handler must use
 * the same keys, or the receiving side reads null.
 */
package com.apps.zaiwan.publish.skill;

public class SkillExtras {
	
	public static final String EXTRA_EDIT_TITLE = "extra_edit_title";
	public static final String EXTRA_EDIT_CONTENT = "extra_edit_content";
	public static final String EXTRA_EDIT_CONTENT_HINT = "extra_edit_content_hint";
	public static final String EXTRA_EDIT_LENGTH = "extra_edit_length";
	
	/**
	 * Picker results come back under EXTRA_PATH_LIST, while the preview returns the kept photos
	 * under EXTRA_PHOTO_LIST inside a Bundle stored as "bundle".
	 */
	public static final String EXTRA_PATH_LIST = "extra_path_list";
	public static final String EXTRA_PHOTO_LIST = "extra_photo_list";
	public static final String EXTRA_CURRENT_POSITION = "extra_current_position";
	public static final String EXTRA_PHOTO_PROCESS_PATHS = "extra_photo_process_paths";
	
	public static final String EXTRA_SKILL_BEAN = "skill_bean";
	public static final String EXTRA_SKILL_BUNDLE = "skill_bundle";
	public static final String EXTRA_EDIT_SKILL = "edit_skill";
	
	public static final String EXTRA_IS_DEL = "extra_is_del";
	
	/**
	 * PublishSkillSecondActivity matches REQUEST_CODE_1001 and REQUEST_CODE_1002 in its result
	 * handler, and the splash screen starts category selection with REQUEST_CODE_1007.
	 */
	public final static int REQUEST_CODE_1000 = 1000;
	public final static int REQUEST_CODE_1001 = 1001;
	public final static int REQUEST_CODE_1002 = 1002;
	public final static int REQUEST_CODE_1003 = 1003;
	public final static int REQUEST_CODE_1004 = 1004;
	public final static int REQUEST_CODE_1005 = 1005;
	public final static int REQUEST_CODE_1006 = 1006;
	public final static int REQUEST_CODE_1007 = 1007;
	public final static int REQUEST_CODE_1008 = 1008;
	public final static int REQUEST_CODE_1009 = 1009;
	
	public static final String EXTRA_PUBLISH_TYPE = "extra_publish_type";
	public static final String EXTRA_PUBLISH_ID = "extra_publish_id";
	public static final String EXTRA_PUBLISH_SKILL_ID = "extra_publish_skill_id";
	public static final String EXTRA_PUBLISH_SKILL_NAME = "extra_publish_skill_name";
	
	public static final String EXTRA_SCHEDULE_LAST_TS = "get_schedule_last_ts";
	
	/**
	 * {@link PublishSkillSecondActivity} request code
	 * */
	public static final int REQUEST_SKILL_SECOND = 10010;
	
	/**
	 * {@link PublishSkillThirdActivity} request code
	 * */
	public static final int REQUEST_SKILL_THIRD = 10011;
	
	/**
	 * Result handled in {@link PublishSkillThirdActivity}
	 * */
	public static final int REQUEST_SKILL_FOURTH = 10012;
	public static final int REQUEST_CODE_10013 = 10013;
	public static final int REQUEST_CODE_10014 = 10014;
	public static final int REQUEST_CODE_10015 = 10015;
	public static final int REQUEST_CODE_10016 = 10016;
	public static final int REQUEST_CODE_10017 = 10017;
}
