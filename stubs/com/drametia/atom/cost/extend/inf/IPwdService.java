/*
 * Stand-in for the host program's password encryption service interface, which is not part of this
 * project. The plug-in only registers the host's own implementation under it and calls none of its
 * members.
 */
package com.drametia.atom.cost.extend.inf;

public interface IPwdService {
}
