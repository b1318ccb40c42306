/*
 * Declares no methods; RegisterTask only holds a weak reference to one.
 */
package com.lansavio.push.registration;

public interface TaskCallback {	
}
