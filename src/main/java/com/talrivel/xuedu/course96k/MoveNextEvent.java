/*
 * Empty marker event; its type alone carries the meaning.
 */
package com.talrivel.xuedu.course96k;

public class MoveNextEvent {
}
