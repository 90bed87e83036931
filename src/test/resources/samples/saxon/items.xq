<result count="{count(/items/item)}">{string(/items/item[@price > 2][1])}</result>
