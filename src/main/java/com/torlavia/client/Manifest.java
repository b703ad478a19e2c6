package com.torlavia.client;

/**
 * Empty outer holder. The permission constant lives in Manifest$permission.
 */
public final class Manifest {
}
