/*
 * Holds eight int constants whose values run from 2130968576 to 2130968583, one higher per line;
 * as compile-time constants, their values are inlined into every class that reads them.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class  AnimResources//无法被继承
{
     public final static int abc_fade_in = 2130968576;
     public final static int abc_fade_out = 2130968577;
     public final static int abc_slide_in_bottom = 2130968578;
     public final static int abc_slide_in_right = 2130968579;
     public final static int abc_slide_in_top = 2130968580;
     public final static int abc_slide_out_bottom = 2130968581;
     public final static int abc_slide_out_right = 2130968582;
     public final static int abc_slide_out_top = 2130968583;
}
