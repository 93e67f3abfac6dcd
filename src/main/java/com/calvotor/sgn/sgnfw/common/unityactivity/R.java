package com.calvotor.sgn.sgnfw.common.unityactivity;

public final class R {

	private R() { }

	public static final class string{
		public static final int app_name=2131623968;

		private string() { }
	}
}
