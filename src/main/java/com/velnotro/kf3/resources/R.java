package com.velnotro.kf3.resources;

public final class R {
	private R() {}

	public static final class string {
		public static final int default_web_client_id = 2131624012;
		public static final int firebase_database_url = 2131624014;
		public static final int gcm_defaultSenderId = 2131624016;
		public static final int google_api_key = 2131624017;
		public static final int google_app_id = 2131624018;
		public static final int google_crash_reporting_api_key = 2131624019;
		public static final int google_storage_bucket = 2131624020;
		public static final int project_id = 2131624021;

		private string() {}
	}

	public static final class drawable {
		public static final int push_large_icon = 2131165338;
		public static final int push_small_icon = 2131165339;
		public static final int sample_small_icon = 2131165340;

		private drawable() {}
	}

	public static final class xml {
		public static final int filepaths = 2131820545;
		public static final int network_security_config = 2131820546;

		private xml() {}
	}
}
