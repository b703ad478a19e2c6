package com.torlavia.client.protocol.serveobj;

/**
 * A question tag; MainProblemTagAdapter names the type only.
 */
public class ProblemTag {
}
