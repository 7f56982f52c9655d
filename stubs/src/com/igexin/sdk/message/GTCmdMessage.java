/*
 * Plain stand-in for the Getui push SDK (its push service can't run here): the result of a push
 * command. The app names the type only; no commands run here.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
