/*
 * Holds four int constants, 2131558400 to 2131558403 in line order, named as two matching Names
 * and Values pairs.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class  ArrayResources//无法被继承
{
     public final static int ServerProfileRecordSupportedNames = 2131558400;
     public final static int ServerProfileRecordSupportedValues = 2131558401;
     public final static int ServerProfileSupportedNames = 2131558402;
     public final static int ServerProfileSupportedValues = 2131558403;
}
