package com.valredor.sdk;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f070073;
		public static final int AppTheme = 0x7f070074;
	}
	public static final class string {
		public static final int app_name = 0x7f06001e;
	}
	public static final class layout {
		public static final int layout_main = 0x7f030131;
	}
	public static final class id {
		public static final int button1 = 0x7f0d04f3;
		public static final int button2 = 0x7f0d04f4;
		public static final int button3 = 0x7f0d04f5;
		public static final int button4 = 0x7f0d04f6;
		public static final int imageView1 = 0x7f0d0087;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f0204e6;
		public static final int sc_default = 0x7f0205d6;
	}
}
