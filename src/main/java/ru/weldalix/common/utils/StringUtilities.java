package ru.weldalix.common.utils;

/**
 * Утилиты для работы со строками
 */
public final class StringUtilities
{
    /**
     * Only static helpers, so no instances.
     */
    private StringUtilities()
    {
    }

    /**
     * Дополняет число слева нулями до заданной длины
     * @param value - число
     * @param len - длина результата
     * @return строка с числом, дополненная слева '0' до len символов
     */
    public static String appendToLen(int value, int len)
    {
        // Only pads and never cuts: (7, 3) gives "007", while (1234, 3) stays "1234".
        StringBuilder result = new StringBuilder(String.valueOf(value));
        while (result.length() < len)
        {
            result.insert(0, '0');
        }
        return result.toString();
    }
}
