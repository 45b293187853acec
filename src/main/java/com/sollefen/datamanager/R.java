package com.sollefen.datamanager;

public final class R {

	private R() {
	}

	public static final class drawable {

		public static final int ic_launcher = 0x7f0601ca;

		private drawable() {
		}

	}

	public static final class layout {

		public static final int activity_main = 0x7f0a001d;

		private layout() {
		}

	}

	public static final class string {

		public static final int app_name = 0x7f0d0026;
		public static final int hello_world = 0x7f0d0055;
		public static final int menu_settings = 0x7f0d0058;

		private string() {
		}

	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f0e0005;
		public static final int AppTheme = 0x7f0e0006;

		private style() {
		}

	}

}
