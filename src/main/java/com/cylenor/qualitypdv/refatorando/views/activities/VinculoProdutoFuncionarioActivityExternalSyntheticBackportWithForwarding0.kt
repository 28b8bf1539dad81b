/*
 * Empty public class with only a no-argument constructor and no members.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

public class VinculoProdutoFuncionarioActivityExternalSyntheticBackportWithForwarding0 constructor()
