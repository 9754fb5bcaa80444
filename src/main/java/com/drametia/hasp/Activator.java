/*
 * The plug-in's anchor class. The host loads the plug-in through it, and the code hands
 * Activator.class to loaders that need this plug-in's class loader to find its classes and
 * resources (haspfeature.xml, icons/srm.png).
 */
package com.drametia.hasp;

public class Activator {
}
