/*
 * Declares ResourceHolder, an empty final class with no fields or methods.
 */
package com.LorraLix.BLPowerPointRemote.Base;

public final class ResourceHolder
{
}
