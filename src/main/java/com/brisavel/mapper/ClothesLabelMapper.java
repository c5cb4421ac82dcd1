/*
 * MyBatis mapper for clothes records keyed by a String id, each method bound by name to a mapped
 * statement. Example objects carry the filter and ordering, and the @Param names let a statement
 * refer to both the record and the example. The service here uses the paged example query, key
 * lookup, selective insert and update, and key delete.
 */
package com.brisavel.mapper;

import com.brisavel.bean.ClothesLabel;
import com.brisavel.bean.ClothesLabelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ClothesLabelMapper {
    int countByExample(ClothesLabelExample example);

    int deleteByExample(ClothesLabelExample example);

    int deleteByPrimaryKey(String id);

    int insert(ClothesLabel record);

    int insertSelective(ClothesLabel record);

    List<ClothesLabel> selectByExampleWithBLOBs(ClothesLabelExample example);

    List<ClothesLabel> selectByExample(ClothesLabelExample example);

    ClothesLabel selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") ClothesLabel record, @Param("example") ClothesLabelExample example);

    int updateByExampleWithBLOBs(@Param("record") ClothesLabel record, @Param("example") ClothesLabelExample example);

    int updateByExample(@Param("record") ClothesLabel record, @Param("example") ClothesLabelExample example);

    int updateByPrimaryKeySelective(ClothesLabel record);

    int updateByPrimaryKeyWithBLOBs(ClothesLabel record);

    int updateByPrimaryKey(ClothesLabel record);
}
