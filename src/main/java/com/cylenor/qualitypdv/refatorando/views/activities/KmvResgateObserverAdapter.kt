package com.cylenor.qualitypdv.refatorando.views.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Classe que adapta uma função (`Function1`) para uso como um `Observer` no LiveData.
 * Isso permite usar observadores baseados em funções, facilitando a definição de listeners.
 *
 * @param T O tipo de dado observado no LiveData.
 * @property function A função que será chamada quando o valor do LiveData mudar.
 */
internal class KmvResgateObserverAdapter<T>(private val function: Function1<T, Unit>) :
    Observer<T>, FunctionAdapter {

    /**
     * Método executado quando o valor do LiveData é alterado.
     * Chama a função associada com o novo valor.
     */
    override fun onChanged(value: T) {
        function(value) // Aciona a função com o novo valor observado.
    }

    /**
     * Retorna a função delegada associada ao adaptador.
     * Utilizado para verificar igualdade entre observadores.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Verifica se o objeto atual é igual a outro.
     * Um outro `Observer` que também seja `FunctionAdapter` é considerado igual se possuir a mesma função delegada.
     */
    override fun equals(other: Any?): Boolean {
        // Equality goes by the wrapped function only, so two adapters over the same lambda count
        // as one observer. LiveData then treats a second observe call with that lambda as the same
        // observer, not a new one.
        val thisFun = this.getFunctionDelegate()
        return if (other is Observer<*>) {
            if (other !is FunctionAdapter) {
                false // Não são iguais se o outro objeto não for um adaptador de função.
            } else {
                // The other side only has to be an Observer that is also a FunctionAdapter, not
                // this class, so any such adapter with an equal delegate matches.
                thisFun == other.functionDelegate // Compara as funções associadas.
            }
        } else {
            false // Não são iguais se o outro objeto não for um observador.
        }
    }

    /**
     * Retorna o código hash baseado na função delegada.
     * Garante que objetos iguais tenham o mesmo código hash.
     */
    override fun hashCode(): Int {
        // The hash is the delegate's hash, which keeps it consistent with equals; changing either
        // one alone breaks lookups in hash-based collections.
        return this.getFunctionDelegate().hashCode()
    }
}
