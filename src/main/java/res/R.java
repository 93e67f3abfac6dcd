package res;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int push_large_icon = 0x7f07009b;
        public static final int push_small_icon = 0x7f07009c;
        public static final int sample_small_icon = 0x7f07009d;
    }

    public static final class string {
        private string() {}

        public static final int default_web_client_id = 0x7f0e004c;
        public static final int firebase_database_url = 0x7f0e004e;
        public static final int gcm_defaultSenderId = 0x7f0e0050;
        public static final int google_api_key = 0x7f0e0051;
        public static final int google_app_id = 0x7f0e0052;
        public static final int google_crash_reporting_api_key = 0x7f0e0053;
        public static final int google_storage_bucket = 0x7f0e0054;
        public static final int project_id = 0x7f0e0056;
    }

    public static final class xml {
        private xml() {}

        public static final int filepaths = 0x7f110001;
        public static final int network_security_config = 0x7f110003;
    }
}
