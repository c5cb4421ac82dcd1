/*
 * MyBatis mapper for wash-label rows keyed by an Integer id, with the same example-based and
 * selective methods as the clothes mapper. The service uses only selectByPrimaryKey, turning
 * detected label numbers and stored comma-separated ids into WashLabel objects.
 */
package com.brisavel.mapper;

import com.brisavel.bean.WashLabel;
import com.brisavel.bean.WashLabelExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WashLabelMapper {
    int countByExample(WashLabelExample example);

    int deleteByExample(WashLabelExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WashLabel record);

    int insertSelective(WashLabel record);

    List<WashLabel> selectByExample(WashLabelExample example);

    WashLabel selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WashLabel record, @Param("example") WashLabelExample example);

    int updateByExample(@Param("record") WashLabel record, @Param("example") WashLabelExample example);

    int updateByPrimaryKeySelective(WashLabel record);

    int updateByPrimaryKey(WashLabel record);
}
