/*
 * Subclass of MeizuPushReceiver adding no members, so it behaves exactly as its parent.
 */
package com.ralrilin.bhty.receive;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
