/*
 * Empty serializable base type that EbtTransaction and WicTransaction both extend.
 */
package com.norvirex.solutran.model;

import java.io.Serializable;

public class Transaction implements Serializable {
    public Transaction() {}
}
