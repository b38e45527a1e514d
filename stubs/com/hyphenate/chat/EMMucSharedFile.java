/*
 * Stand-in for the Easemob chat SDK (com.hyphenate.chat): a file shared in a group. The stand-in
 * keeps no shared files; the type only appears in EMGroupChangeListener.
 */
package com.hyphenate.chat;

public class EMMucSharedFile {
}
