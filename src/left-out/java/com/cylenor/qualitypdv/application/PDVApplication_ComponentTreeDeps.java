/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.cylenor.qualitypdv.application;

public final class PDVApplication_ComponentTreeDeps {
}
