package ru.weldalix.common.utils;

public class EnumUtils
{
    /**
     * Ищет константу enum по имени без учета регистра и пробелов по краям
     * @param enums - Класс параметра
     * @param constantName - Имя enum
     * @return найденное значение по имени
     */
    public static <T extends Enum> T findEnumConstantByName(Class<T> enums, String constantName)
    {
        // Only names that differ from a constant name in letter case or surrounding spaces still
        // match.
        final T[] enumConstants = enums.getEnumConstants();
        if (constantName == null)
        {
            return null;
        }
        final String trimmedName = constantName.trim();
        // Constants are checked in declaration order, so if two names differ only by case, the
        // first declared one wins.
        for (T ennum : enumConstants)
        {
            if (trimmedName.equalsIgnoreCase(ennum.name()))
            {
                return ennum;
            }
        }
        return null;
    }

}
